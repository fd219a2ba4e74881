// Stand-in for LiteOrm (com.litesuits.orm, not served by any registry): what an UPDATE does on a constraint
// conflict (SQLite's "UPDATE OR ...").
package com.litesuits.orm.db.model;

public enum ConflictAlgorithm {
    None(""),
    Rollback(" OR ROLLBACK "),
    Abort(" OR ABORT "),
    Fail(" OR FAIL "),
    Ignore(" OR IGNORE "),
    Replace(" OR REPLACE ");

    private final String algorithm;

    ConflictAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
