/*
 * Holds id, score and totalQue as strings. score is text rather than a number, so a caller that
 * totals or compares scores must parse it.
 */
package jalraria.onlineservices.quizapp.POJO;

public class LearnQuizScoreList {

    private String id;
    private String score;
    private String totalQue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTotalQue(String totalQue) {
        this.totalQue = totalQue;
    }
}
