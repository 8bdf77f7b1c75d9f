/* Part of the backend stand-in (see Backend.java). */
package backend;

final class MemberApi {
	static void register(Backend b) {
	}
}
