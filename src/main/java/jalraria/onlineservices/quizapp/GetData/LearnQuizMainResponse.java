/*
 * Gson target for one question record; its thirteen keys and field names match GetPlayQuizResponse
 * exactly, so the same JSON object parses into either class.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearnQuizMainResponse {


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
    @SerializedName("rightAns")
    @Expose
    public String rightAns;
    /**
     * Kept as raw text; no date parsing happens during deserialisation.
     */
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
    /**
     * Read as a String like every field here, so a JSON number or boolean arrives as its text
     * form.
     */
    @SerializedName("wishlist")
    @Expose
    public String wishlist;

}
