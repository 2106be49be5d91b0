package cn.belrafen.cinema.entity;

/**
 * Result of an operation that answers only whether it succeeded (the reply's content).
 */
public class StatusEntity {

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
