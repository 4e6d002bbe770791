/*
 * Matches a fixed token text against typed input, ignoring case.
 */
package Sergi.Engine.Tokening;

public class StaticToken implements IToken
{
	protected final String _text;

	public StaticToken(String text)
	{
		_text = text;
	}

	public String getText()
	{
		return _text;
	}

	public TokenInfo Detect(String s, int position)
	{
		// The input must be a prefix of the text. For cos, input CO gives an unfinalized match,
		// COS a finalized one, and COSX null.
		if(s.length() <= _text.length() && _text.substring(0, s.length()).toUpperCase().compareTo(s.toUpperCase()) == 0)
		{
			return new TokenInfo(
				this,
				s.length() == _text.length(),
				position
				);
		}

		return null;
	}
}
