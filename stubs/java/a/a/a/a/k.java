/*
 * Stand-in for the rating-dialog library's choice listener (obfuscated as k): a() the positive
 * choice, b() the negative one.
 */
package a.a.a.a;

public interface k {
    void a();

    void b();
}
