/*
 * Immutable result of a detection: the matched object, whether the match is complete, and where it
 * starts.
 */
package Sergi.Engine.Tokening;

public class TokenInfo
{
	public final Object TokenObject;
	public final boolean Finalized;
	public final int Position;

	public TokenInfo(
		Object tokenObject,
		boolean finalized,
		int position
		)
	{
		TokenObject = tokenObject;
		Finalized = finalized;
		Position = position;
	}
}
