/*
 * Maps one one-liner question from JSON: the question text, four answer options, the right answer,
 * a wishlist flag, and its category, exam and question ids. Gson matches each field to its
 * @SerializedName key.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOneLinerResponse {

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
    /**
     * Holds the right answer as a String exactly as sent; comparing it with the options depends on
     * the server's format.
     */
    @SerializedName("rightAns")
    @Expose
    public String rightAns;
    @SerializedName("vPreAsked")
    @Expose
    public String vPreAsked;
    @SerializedName("vQuestion")
    @Expose
    public String vQuestion;
    @SerializedName("wishlist")
    @Expose
    public String wishlist;
}
