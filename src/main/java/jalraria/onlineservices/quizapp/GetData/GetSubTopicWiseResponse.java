/*
 * Gson target for one category entry, with its id, name, short description, parent id and image
 * file all read as Strings.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSubTopicWiseResponse {

    @SerializedName("iCatId")
    @Expose
    public String iCatId;
    @SerializedName("vCatName")
    @Expose
    public String vCatName;
    @SerializedName("vShortDesc")
    @Expose
    public String vShortDesc;
    @SerializedName("iParentId")
    @Expose
    public String iParentId;
    /**
     * The JSON key keeps its underscore; only this annotation binds it to imageFile.
     */
    @SerializedName("image_file")
    @Expose
    public String imageFile;

}
