/*
 * Recognizes unsigned decimal numbers made of digits and at most one point, and returns the parsed
 * Float as the token object.
 */
package Sergi.Engine.Values;

import Sergi.Engine.Tokening.IToken;
import Sergi.Engine.Tokening.TokenInfo;
import henson.midp.Float;

public class FloatValueDefinition implements IToken
{
	public TokenInfo Detect(String s, int position)
	{
		boolean wasPoint = false;
		for(int i = 0; i < s.length(); i++)
		{
			if(IsCharDigit(s.charAt(i)))
				continue;

			if(s.charAt(i) == '.')
			{
				// A second point rejects the text, so 1.2 matches but 1.2.3 returns null.
				if(wasPoint)
					return null;
				wasPoint = true;
				continue;
			}

			return null;
		}

		// The match is reported finalized, so any accepted digit string already counts as a
		// complete number.
		return new TokenInfo(Float.parse(s, 10), true, position);
	}

	private boolean IsCharDigit(char c)
	{
		if(c >= '0' && c <= '9')
			return true;
		return false;
	}

}
