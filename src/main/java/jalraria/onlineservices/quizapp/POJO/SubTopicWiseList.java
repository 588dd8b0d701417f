/*
 * Holds one record as four strings, id, name, image and desc, each with its own getter and setter;
 * nothing is validated, and unset fields are null.
 */
package jalraria.onlineservices.quizapp.POJO;

public class SubTopicWiseList {

    private String id;
    private String name;
    private String image;
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
