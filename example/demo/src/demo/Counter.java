/*
 * Counts the static field up from 0 to the number given as the first argument.
 */
package demo;

public class Counter {

	static int count;

	public static void main(String[] args) {
		int n = Integer.parseInt(args[0]);
		while (count < n) {
			count++;
		}
	}
}
