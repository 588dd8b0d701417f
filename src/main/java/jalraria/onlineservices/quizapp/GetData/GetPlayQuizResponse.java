/*
 * Holds one question record that Gson fills from a JSON object, each field bound by
 * @SerializedName to the key of the same spelling; every value is kept as a String, so JSON
 * numbers arrive as text and any key missing from the reply leaves its field null.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPlayQuizResponse {

    @SerializedName("iQueId")
    @Expose
    public String iQueId;
    @SerializedName("iCatId")
    @Expose
    public String iCatId;
    @SerializedName("vQuestion")
    @Expose
    public String vQuestion;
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
    /**
     * Kept as text like the four answer fields, so whatever checks an answer compares Strings
     * rather than numbers.
     */
    @SerializedName("rightAns")
    @Expose
    public String rightAns;
    @SerializedName("examDate")
    @Expose
    public String examDate;
    @SerializedName("iExamId")
    @Expose
    public String iExamId;
    @SerializedName("vPreAsked")
    @Expose
    public String vPreAsked;
    @SerializedName("eStatus")
    @Expose
    public String eStatus;
    @SerializedName("wishlist")
    @Expose
    public String wishlist;

}
