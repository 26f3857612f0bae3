/*
 * Declares an annotation type with one required int element, a.
 */
package android.a;

public @interface b_2 {

	int a();
}
