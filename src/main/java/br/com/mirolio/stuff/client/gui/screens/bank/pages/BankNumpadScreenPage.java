/*
 * Base for pages where the player types a money amount on a numpad. The amount is kept as whole
 * cents, built one digit at a time. After each change, subclasses rebuild their display lines in
 * updateTexts, and they send the request in confirm. loading swaps in the loading page.
 */
package br.com.mirolio.stuff.client.gui.screens.bank.pages;

import br.com.mirolio.stuff.client.gui.screens.bank.BankScreen;
import br.com.mirolio.stuff.client.gui.screens.components.ScreenManager;
import br.com.mirolio.stuff.client.gui.screens.components.TcbScreen;
import br.com.mirolio.stuff.common.menus.BankMenu;

public abstract class BankNumpadScreenPage extends TcbScreen<BankScreen> {
    protected long amountInCents = 0;

    public BankNumpadScreenPage(BankScreen screen,
            ScreenManager<BankScreen, BankMenu> screenManager) {
        super(screen, screenManager);
    }

    public void appendNumber(int number) {
        if (number < 0 || number > 9) {
            throw new IllegalArgumentException("Apenas dígitos de 0 a 9 são permitidos");
        }

        // Shifts the existing digits left, so 123 cents followed by 4 becomes 1234, shown as
        // 12,34.
        amountInCents = amountInCents * 10 + number;
        updateTexts();
    }

    public String getFormattedValue() {
        long reais = amountInCents / 100;
        int centavos = (int) (amountInCents % 100);

        // Splits the amount into reais and centavos: 123456789 cents gives 1234567 and 89, and
        // under a comma-grouping locale the result is 1.234.567,89.
        String reaisFormatado = String.format("%,d", reais).replace(',', '.');
        String centavosFormatados = String.format("%02d", centavos);

        return reaisFormatado + "," + centavosFormatados;
    }

    public void removeLastDigit() {
        if (amountInCents >= 10) {
            amountInCents /= 10;
        } else {
            amountInCents = 0;
        }
        updateTexts();
    }

    abstract protected void updateTexts();

    abstract public void confirm();

    public void loading() {
        this.screenManager.navigateTo(new BankLoadingScreenPage(this.screen,
                (ScreenManager<BankScreen, BankMenu>) this.screenManager));
    }
}
