package Key;

/**
 * Stand-in for the UniKey USB licence dongle SDK (not served by any registry). It never finds a dongle:
 * UniKey_Find leaves the passed key id as it is (the caller's "not present" value), reports no attached
 * dongles and answers "not found", so no licence check can be passed through it.
 */
public class KeyObj
{
	public static final int ERROR_UNIKEY_NOT_FOUND = 200;

	public int UniKey_Find(short[] handle, int[] keyId, int[] numberOfKeys)
	{
		if (numberOfKeys != null && numberOfKeys.length > 0) numberOfKeys[0] = 0;
		return ERROR_UNIKEY_NOT_FOUND;
	}
}
