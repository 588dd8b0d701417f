/*
 * Gson target for a minimal category entry carrying only an iCatId and a vCatName, both read as
 * Strings.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTopicWiseResponse {

    @SerializedName("iCatId")
    @Expose
    public String iCatId;
    @SerializedName("vCatName")
    @Expose
    public String vCatName;

}
