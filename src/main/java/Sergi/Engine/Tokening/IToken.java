/*
 * Contract for recognizing a token: given candidate text and its position, return match info or
 * null.
 */
package Sergi.Engine.Tokening;

public interface IToken
{
	TokenInfo Detect(String s, int position);
}
