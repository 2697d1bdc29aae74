/*
 * Returns a copy of a Digger array one entry longer, with the given sprite last.
 */
package unnamed;

public final class EntityArrays {

	public static Digger[] appendEntity(Digger[] arr,
			Digger sprite) {
		Digger[] newArr = new Digger[arr.length + 1];
		for (int i = 0; i < arr.length; i++) {
			newArr[i] = arr[i];
		}
		newArr[arr.length] = sprite;

		return newArr;
	}

}
