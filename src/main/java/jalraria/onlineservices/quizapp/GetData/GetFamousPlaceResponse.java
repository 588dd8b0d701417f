/*
 * Maps one famous-place category entry: its id, name, image file and short description, all as
 * strings.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFamousPlaceResponse {

    @SerializedName("iCatId")
    @Expose
    public String iCatId;
    @SerializedName("vCatName")
    @Expose
    public String vCatName;
    @SerializedName("image_file")
    @Expose
    public String imageFile;
    @SerializedName("vShortDesc")
    @Expose
    public String vShortDesc;
}
