/*
 * Holds the Message and Status strings of the response to adding a category quiz result, mapped by
 * Gson.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAddCategoryQuizResultData {

    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("Status")
    @Expose
    public String status;
}
