/*
 * Singleton token matching runs of spaces and tabs; the private constructor makes Value the only
 * instance.
 */
package Sergi.Engine.Tokening;

public class WhitespaceToken implements IToken
{
	public static final String WHITESPACE_CHARS = " \t";
	public static final WhitespaceToken Value = new WhitespaceToken();

	private WhitespaceToken()
	{
	}

	public TokenInfo Detect(String s, int position)
	{
		// Every character must be a space or tab; an empty string also matches.
		for(int i = 0; i < s.length(); i++)
		{
			if(WHITESPACE_CHARS.indexOf(s.charAt(i)) < 0)
				return null;
		}

		return new TokenInfo(this, true, position);
	}
}
