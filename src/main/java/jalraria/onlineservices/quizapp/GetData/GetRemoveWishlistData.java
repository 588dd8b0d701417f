/*
 * Gson target for the reply to getRemoveWishlistData, mapping the capitalised Status and Message
 * keys onto lower-case String fields.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRemoveWishlistData {

    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("Message")
    @Expose
    public String message;

}
