package in.abacritt.android.library;

/**
 * Stand-in for the SectionedMergeAdapter library class, written from its callers:
 * Connect/SmartConnectActivity only creates one with the no-argument constructor and calls nothing
 * on it.
 */
public class SectionedMergeAdapter {
}
