/*
 * Maps one category entry by id, name and image file key, each kept as a String.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCategoryQuizResponse {

    @SerializedName("iCatId")
    @Expose
    public String iCatId;
    @SerializedName("vCatName")
    @Expose
    public String vCatName;
    @SerializedName("image_file")
    @Expose
    public String imageFile;
}
