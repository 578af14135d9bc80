package com.huawei.hwm.logger.base;

/**
 * Character input stream read by the PML lexer. Reads return the character, or -1 at the end;
 * a read that hits the end sets eof until a character is stepped back.
 */
public interface InStreamInterface {
    /**
     * Reads the next character.
     *
     * @return the character, or -1 at the end
     */
    int get();

    /**
     * Returns the next character without reading it.
     *
     * @return the character, or -1 at the end
     */
    int peek();

    /**
     * Puts a character back in front of the stream, so the next read returns it.
     *
     * @param ch character to put back
     */
    void putback(int ch);

    /**
     * Steps back over the character read last, so it is read again.
     */
    void unget();

    /**
     * Reads past blank characters.
     *
     * @return the first non-blank character (it is read), or -1 at the end
     */
    int skip_blank();

    /**
     * Reads and drops one character.
     */
    void ignore();

    /**
     * @return true once a read has hit the end of the stream
     */
    boolean eof();
}
