/*
 * Gathers named String constants, most holding the lower-case form of their own name. Because they
 * are compile-time constants, Java copies each value into every class that reads it, so a changed
 * value takes effect only in callers that are recompiled.
 */
package jalraria.onlineservices.quizapp.Utils;

public class ConstantSp {

    public static final String PREF = "pref";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORYMARK = "categorymark";
    public static final String CATEGORY_LEVEL_ID = "category_level_id";
    public static final String OLD_PAPER_ID = "old_paper_id";
    public static final String LEARN_ID = "learn_id";
    public static final String TOPIC_ID = "topic_id";
    public static final String SUB_TOPIC_ID = "sub_topic_id";
    public static final String TOPIC_NAME = "topic_name";
    public static final String SUB_TOPIC_NAME = "sub_topic_name";
    public static final String SUB_TOPIC_IMAGE = "sub_topic_image";
    public static final String SUB_TOPIC_DESC = "sub_topic_desc";
    public static final String PLAY_TRUE = "play_true";
    public static final String PLAY_FALSE = "play_false";
    public static final String CATEGORY_TRUE = "category_true";
    public static final String CATEGORY_FALSE = "category_false";
    public static final String OLD_PAPER_TRUE = "old_paper_true";
    public static final String OLD_PAPER_FALSE = "old_paper_false";
    public static final String LEARN_TRUE = "learn_true";
    public static final String LEARN_FALSE = "learn_false";
    public static final String TOTALMARK = "totalmark";
    public static final String CATEGORY_SKIP = "category_skip";
    public static final String OLD_PAPER_SKIP = "old_paper_skip";
    public static final String LEARN_SKIP = "learn_skip";
    public static final String CURRENT_AFFAIR_ID = "current_affair_id";
    /**
     * Holds "learn_false", the same string as LEARN_FALSE, so anything stored or looked up under
     * either constant reaches the same entry.
     */
    public static final String CURRENT_AFFAIR_FALSE = "learn_false";
    /**
     * Likewise equal to LEARN_TRUE, so the two names cannot be told apart by value.
     */
    public static final String CURRENT_AFFAIR_TRUE = "learn_true";
    public static final String PERSON_ID = "person_id";
    public static final String PERSON_NAME = "person_name";
    public static final String PERSON_IMAGE = "person_image";
    public static final String PERSON_DESC = "person_desc";
    public static final String PLACE_ID = "place_id";
    public static final String PLACE_NAME = "place_name";
    public static final String PLACE_IMAGE = "place_image";
    public static final String PLACE_DESC = "place_desc";
    /**
     * The name mixes cases but the value is all lower case, "uniqid"; UNIQNO below is a separate
     * key with the value "uniqno".
     */
    public static final String UNIQid = "uniqid";
    public static final String UNIQNO = "uniqno";
    public static final String TYPE = "type";

}
