/* Part of the backend stand-in (see Backend.java). */
package backend;

final class UserApi {
	static void register(Backend b) {
	}
}
