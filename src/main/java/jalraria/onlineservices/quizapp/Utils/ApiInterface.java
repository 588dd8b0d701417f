/*
 * Declares the app's Retrofit calls to one server script: each method form-encodes its arguments
 * and POSTs them to user_management.php, resolved against the base URL the Retrofit instance was
 * built with, and returns an unexecuted Call typed to the model its reply is converted into.
 * Because every method posts to the same path, the action field is what sets requests apart, and
 * the other fields depend on it. A Call sends nothing until execute() or enqueue() is invoked, and
 * each Call object can run only once.
 */
package jalraria.onlineservices.quizapp.Utils;

import jalraria.onlineservices.quizapp.GetData.GetAddLearnQuizResultData;
import jalraria.onlineservices.quizapp.GetData.GetAddWishlistData;
import jalraria.onlineservices.quizapp.GetData.GetBookmarkData;
import jalraria.onlineservices.quizapp.GetData.GetCategoryLevelQuizData;
import jalraria.onlineservices.quizapp.GetData.GetCategoryPlayQuizData;
import jalraria.onlineservices.quizapp.GetData.GetCategoryQuizData;
import jalraria.onlineservices.quizapp.GetData.GetCurrentAffairsData;
import jalraria.onlineservices.quizapp.GetData.GetFamousPersonData;
import jalraria.onlineservices.quizapp.GetData.GetFamousPlaceData;
import jalraria.onlineservices.quizapp.GetData.GetGkData;
import jalraria.onlineservices.quizapp.GetData.GetLearnQuizData;
import jalraria.onlineservices.quizapp.GetData.GetLearnQuizMainData;
import jalraria.onlineservices.quizapp.GetData.GetLearnQuizScoreData;
import jalraria.onlineservices.quizapp.GetData.GetOldPaperData;
import jalraria.onlineservices.quizapp.GetData.GetOldPaperQuizData;
import jalraria.onlineservices.quizapp.GetData.GetOneLinerData;
import jalraria.onlineservices.quizapp.GetData.GetPlayQuizData;
import jalraria.onlineservices.quizapp.GetData.GetRemoveWishlistData;
import jalraria.onlineservices.quizapp.GetData.GetSubTopicWiseData;
import jalraria.onlineservices.quizapp.GetData.GetTopicWiseData;
import jalraria.onlineservices.quizapp.GetData.GetTotalMarksData;
import jalraria.onlineservices.quizapp.GetData.GetUniqData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every parameter is a plain String, so arguments passed in the wrong order still compile;
 * parameter order differs between methods and must be matched by hand.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetCategoryQuizData> getCategoryQuizData(@Field("action") String action);

    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetCategoryLevelQuizData> getCategoryLevelQuizData(@Field("action") String action,
                                                            @Field("iCatId") String iCatId);
    /**
     * Order is action, iCatId, pgNo, userId, while getLearnQuizMainData takes userId before pgNo,
     * so copying a call between the two can swap values with no compile error.
     */
    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetCategoryPlayQuizData> getCategoryPlayQuizData(@Field("action") String action,
                                                          @Field("iCatId") String iCatId,
                                                          @Field("pgNo") String pgNo,
                                                          @Field("userId") String userId);
    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetOldPaperData> getOldPaperData(@Field("action") String action);

    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetOldPaperQuizData> getOldPaperQuizData(@Field("action") String action,
                                                  @Field("userId") String userId);


    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetLearnQuizData> getLearnQuizData(@Field("action") String action);

    /**
     * pgNo travels as text, so a page number must be converted first, e.g. page 2 is passed as
     * "2".
     */
    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetLearnQuizMainData> getLearnQuizMainData(@Field("action") String action,
                                                    @Field("userId") String userId,
                                                    @Field("pgNo") String pgNo);

    /**
     * After action the order is userId, queType, categoryId, groupId, score, totalQue, totalMarks;
     * the counts travel as text, e.g. a score of 7 out of 10 questions goes as "7" and "10".
     */
    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetAddLearnQuizResultData> getAddLearnQuizResultData(@Field("action") String action,
                                                              @Field("userId") String userId,
                                                              @Field("queType") String queType,
                                                              @Field("categoryId") String categoryId,
                                                              @Field("groupId") String groupId,
                                                              @Field("score") String score,
                                                              @Field("totalQue") String totalQue,
                                                              @Field("totalMarks") String totalMarks);

    /**
     * Uses the same categoryId, userId and queType field names as the result upload above but in a
     * different order, with categoryId first here.
     */
    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetLearnQuizScoreData> getLearnQuizScoreData(@Field("action") String action,
                                                      @Field("categoryId") String categoryId,
                                                      @Field("userId") String userId,
                                                      @Field("queType") String queType);


    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetBookmarkData> getBookmarkData(@Field("action") String action,
                                          @Field("userId") String userId);


    /**
     * Takes the same four fields in the same order as getRemoveWishlistData and posts to the same
     * path, so the action argument is what decides between adding and removing.
     */
    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetAddWishlistData> getAddWishlistData(@Field("action") String action,
                                                @Field("queType") String queType,
                                                @Field("userId") String userId,
                                                @Field("queId") String queId);

    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetRemoveWishlistData> getRemoveWishlistData(@Field("action") String action,
                                                      @Field("queType") String queType,
                                                      @Field("userId") String userId,
                                                      @Field("queId") String queId);

    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetPlayQuizData> getPlayQuizData(@Field("action") String action,
                                          @Field("userId") String userId);

    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetTotalMarksData> getTotalMarksData(@Field("action") String action,
                                              @Field("userId") String userId);

    /**
     * The reply carries Status, Message and id, read into GetUniqData.
     */
    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetUniqData> getUniqData(@Field("action") String action,
                                  @Field("uniqId") String uniqId);

    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetGkData> getGkData(@Field("action") String action);

    /**
     * Shares the GetGkData reply type with getGkData and adds one field; the Java parameter is
     * cateId but it is sent under the wire name iCatId.
     */
    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetGkData> getGkRendomData(@Field("action") String action,
                                    @Field("iCatId") String cateId);

    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetCurrentAffairsData> getCurrentAffairsData(@Field("action") String action);

    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetSubTopicWiseData> getSubTopicWiseData(@Field("action") String action,
                                                  @Field("iParentId") String iParentId);

    /**
     * Same parameters, path and reply type as getSubTopicWiseData, so only the action value can
     * set the two requests apart.
     */
    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetSubTopicWiseData> getSubTopicWiseRendomData(@Field("action") String action,
                                                        @Field("iParentId") String iParentId);

    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetTopicWiseData> getTopicWiseData(@Field("action") String action);

    /**
     * Order is action, iCatId, userId.
     */
    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetOneLinerData> getOneLinerData(@Field("action") String action,
                                          @Field("iCatId") String iCatId,
                                          @Field("userId") String userId);

    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetFamousPersonData> getFamousPersonData(@Field("action") String action);

    /**
     * Pairs with getFamousPersonData as getGkRendomData pairs with getGkData: same reply type,
     * plus an iCatId field filled from the cateId parameter.
     */
    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetFamousPersonData> getFamousPersonRendomData(@Field("action") String action,
                                                        @Field("iCatId") String cateId);

    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetFamousPlaceData> getFamousPlaceData(@Field("action") String action);

    /**
     * Same pattern for famous places, except that the parameter here is already named iCatId.
     */
    @FormUrlEncoded
    @POST("user_management.php")
    Call<GetFamousPlaceData> getFamousPlaceRendomData(@Field("action") String action,
                                                      @Field("iCatId") String iCatId);


}
