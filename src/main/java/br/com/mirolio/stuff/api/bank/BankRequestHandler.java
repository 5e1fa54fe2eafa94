/*
 * Pluggable callback that turns a BankRequest into a BankResponse.
 */
package br.com.mirolio.stuff.api.bank;

@FunctionalInterface
public interface BankRequestHandler {
    BankResponse handle(BankRequest request);
}
