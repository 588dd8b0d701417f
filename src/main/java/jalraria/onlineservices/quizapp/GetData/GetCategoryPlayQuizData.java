/*
 * Gson target for a category play-quiz reply; the "response" array becomes a list of
 * GetCategoryPlayQuizResponse, and missing keys stay null.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCategoryPlayQuizData {

    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("response")
    @Expose
    public List<GetCategoryPlayQuizResponse> response;

}
