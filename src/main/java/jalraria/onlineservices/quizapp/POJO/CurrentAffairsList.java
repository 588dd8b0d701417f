/*
 * Holds one current-affairs set as Strings: number, name, score and question total, each readable
 * and writable.
 */
package jalraria.onlineservices.quizapp.POJO;

public class CurrentAffairsList {

    /**
     * id and queCount have setters only; values stored in them cannot be read back through this
     * class.
     */
    private String id;
    private String no;
    private String name;
    private String queCount;
    /**
     * score and totalQue are text, so any arithmetic on them needs parsing first.
     */
    private String score;
    private String totalQue;

    public void setId(String id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQueCount(String queCount) {
        this.queCount = queCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTotalQue() {
        return totalQue;
    }

    public void setTotalQue(String totalQue) {
        this.totalQue = totalQue;
    }
}
