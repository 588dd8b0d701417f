/*
 * Gson target for the reply to getUniqData, mapping the capitalised Status and Message keys plus a
 * lower-case id key onto String fields.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUniqData {

    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("id")
    @Expose
    public String id;

}
