/*
 * Maps one current-affairs group summary, with its count, status, group id and question date all
 * held as strings.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCurrentAffairsResponse {

    @SerializedName("count")
    @Expose
    public String count;
    @SerializedName("eStatus")
    @Expose
    public String eStatus;
    @SerializedName("groupId")
    @Expose
    public String groupId;
    @SerializedName("queDate")
    @Expose
    public String queDate;
}
