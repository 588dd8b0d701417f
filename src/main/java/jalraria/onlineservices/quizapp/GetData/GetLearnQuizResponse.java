/*
 * Declares an empty type with no fields, so it carries no data.
 */
package jalraria.onlineservices.quizapp.GetData;

public class GetLearnQuizResponse {
}
