/*
 * Maps one bookmarked question record from JSON through Gson's @SerializedName keys: the question,
 * four answer options, the right answer and its owning user, exam and category ids.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookmarkResponse {

    @SerializedName("ans1")
    @Expose
    public String ans1;
    @SerializedName("ans2")
    @Expose
    public String ans2;
    @SerializedName("ans3")
    @Expose
    public String ans3;
    @SerializedName("ans4")
    @Expose
    public String ans4;
    @SerializedName("created_date")
    @Expose
    public String createdDate;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("eStatus")
    @Expose
    public String eStatus;
    @SerializedName("examDate")
    @Expose
    public String examDate;
    @SerializedName("iCatId")
    @Expose
    public String iCatId;
    @SerializedName("iExamId")
    @Expose
    public String iExamId;
    @SerializedName("iQueId")
    @Expose
    public String iQueId;
    @SerializedName("queId")
    @Expose
    public String queId;
    @SerializedName("queType")
    @Expose
    public String queType;
    @SerializedName("rightAns")
    @Expose
    public String rightAns;
    @SerializedName("userId")
    @Expose
    public String userId;
    @SerializedName("vPreAsked")
    @Expose
    public String vPreAsked;
    @SerializedName("vQuestion")
    @Expose
    public String vQuestion;
}
