/*
 * Holds one question record as strings: id, iCatId, the question text que, options ans1 to ans4,
 * rightAns and wishList. Each value passes through its setter unchanged and is never validated, so
 * an unset field stays null.
 */
package jalraria.onlineservices.quizapp.POJO;

public class OneLinerList {

    private String id;
    private String iCatId;
    private String que;
    private String ans1;
    private String ans2;
    private String ans3;
    private String ans4;
    private String rightAns;
    /**
     * wishList is a string rather than a boolean. Whatever marker the caller stores is returned
     * exactly as it was set, so the caller chooses and interprets its values.
     */
    private String wishList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setiCatId(String iCatId) {
        this.iCatId = iCatId;
    }

    public String getQue() {
        return que;
    }

    public void setQue(String que) {
        this.que = que;
    }

    public String getAns1() {
        return ans1;
    }

    public void setAns1(String ans1) {
        this.ans1 = ans1;
    }

    public String getAns2() {
        return ans2;
    }

    public void setAns2(String ans2) {
        this.ans2 = ans2;
    }

    public String getAns3() {
        return ans3;
    }

    public void setAns3(String ans3) {
        this.ans3 = ans3;
    }

    public String getAns4() {
        return ans4;
    }

    public void setAns4(String ans4) {
        this.ans4 = ans4;
    }

    public String getRightAns() {
        return rightAns;
    }

    public void setRightAns(String rightAns) {
        this.rightAns = rightAns;
    }

    public String getWishList() {
        return wishList;
    }

    public void setWishList(String wishList) {
        this.wishList = wishList;
    }
}
