/*
 * Maps one old exam paper entry: its id, name, status, and creation and update dates, all kept as
 * strings.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOldPaperResponse {

    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    @SerializedName("eStatus")
    @Expose
    public String eStatus;
    @SerializedName("iExamId")
    @Expose
    public String iExamId;
    @SerializedName("updatedDate")
    @Expose
    public String updatedDate;
    @SerializedName("vExamName")
    @Expose
    public String vExamName;
}
