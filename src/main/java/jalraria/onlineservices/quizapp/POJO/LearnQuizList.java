/*
 * Holds one record as five strings: id, no, name, percentage and totalQue, each with a getter and
 * setter. Number-like values such as percentage and totalQue are kept as text, so a caller that
 * adds, compares or sorts them must parse them itself. Unset fields stay null.
 */
package jalraria.onlineservices.quizapp.POJO;

public class LearnQuizList {

    private String id;
    private String no;
    private String name;
    private String percentage;
    private String totalQue;

    public String getId() {
        return id;
    }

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

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getTotalQue() {
        return totalQue;
    }

    public void setTotalQue(String totalQue) {
        this.totalQue = totalQue;
    }
}
