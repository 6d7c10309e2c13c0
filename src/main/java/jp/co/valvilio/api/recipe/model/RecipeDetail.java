package jp.co.valvilio.api.recipe.model;

/**
 * One recipe of the ranking, read by Gson from the "result" array.
 */
public class RecipeDetail {
}
