/*
 * Immutable record of one transaction in a player's bank history, holding the amount and date plus
 * display data: colours, an icon kind, a title, labels and lore lines.
 */
package br.com.mirolio.stuff.api.bank;

import java.util.Date;
import java.util.List;

public class BankTransaction {

    private final String id;
    private final double amount;
    private final String playerName;
    private final Date date;
    private final int badgeColor;
    private final int textColor;
    private final IconType iconType;
    private final String title;
    private final List<String> labels;
    private final List<String> lores;

    public BankTransaction(String id, double amount, String playerName, Date date, int badgeColor, int textColor, IconType iconType, String title, List<String> labels, List<String> lores) {
        this.id = id;
        this.amount = amount;
        this.playerName = playerName;
        this.date = date;
        this.badgeColor = badgeColor;
        this.textColor = textColor;
        this.iconType = iconType;
        this.title = title;
        this.labels = labels;
        this.lores = lores;
    }

    public enum IconType {
        ARROW_UP,
        ARROW_DOWN,
        SHOPPING_CART,
        BANK,
        INVESTMENT,
        LOAN,
        TAX,
        OTHER
    }


    public String getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public String getPlayerName() {
        return playerName;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Milliseconds since the epoch, as given by Date.getTime.
     */
    public long getDateAsLong() {
        return date.getTime();
    }

    public int getBadgeColor() {
        return badgeColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public IconType getIconType() {
        return iconType;
    }

    /**
     * Uses the enum position, so reordering IconType changes these numbers. For example, BANK is
     * currently 3.
     */
    public int getIconTypeAsInt() {
        return iconType.ordinal();
    }

    public String getTitle() {
        return title;
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<String> getLores() {
        return lores;
    }

    /**
     * Always two decimals in the default locale. For example, 12.5 becomes "12.50", or "12,50"
     * where the locale uses a comma separator.
     */
    public String getAmountFormatted() {
        return String.format("%.2f", amount);
    }

}
