package talvatra;

import java.util.List;
import java.util.Map;

/**
 * The transactions a transactions view shows and its unread ones by location.
 */
interface TransactionSource {
    List getTransactions();

    Map getTransactionMap();
}
