/*
 * Maps one learn-quiz score record: group, record and user ids, question type, score and total
 * question count.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLearnQuizScoreResponse {

    @SerializedName("groupId")
    @Expose
    public String groupId;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("queType")
    @Expose
    public String queType;
    /**
     * score and totalQue are both strings, so they must be parsed before any arithmetic such as a
     * percentage.
     */
    @SerializedName("score")
    @Expose
    public String score;
    @SerializedName("totalQue")
    @Expose
    public String totalQue;
    @SerializedName("userId")
    @Expose
    public String userId;
}
