// Stand-in for ObjectBox's Transaction, used on machines with no ObjectBox native library (aarch64).
// The in-memory store has no transactions; cursors are still handed one, as the generated cursors expect.
package io.objectbox;

public class Transaction {
}
