/*
 * Maps a reply with Message, Status and response keys; response is a single String.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLearnQuizData {

    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("response")
    @Expose
    public String response;
    @SerializedName("Status")
    @Expose
    public String status;
}
