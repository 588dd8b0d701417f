/*
 * Gson target for a total-marks reply; "totalMarks" is kept as text, and Gson also accepts a JSON
 * number for it.
 */
package jalraria.onlineservices.quizapp.GetData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTotalMarksData {

    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("totalMarks")
    @Expose
    public String totalMarks;

}
