/*
 * Splits character input into tokens for a parenthesised text format. Text is gathered until a ':'
 * (type identifier), '(' (value begin) or ')' (value end), and the resulting token carries that
 * text with trailing blanks removed. Nested "(* ... *)" comments are dropped, and quoted text with
 * '^' escapes is copied literally, so delimiters inside quotes lose their meaning. One
 * StringBuilder is reused across calls, while each returned Token holds its own String.
 */
package com.huawei.hwm.logger.pml;

import com.huawei.hwm.logger.base.CharInStream;
import com.huawei.hwm.logger.base.InStreamInterface;

public class PmlLexer {
    private InStreamInterface iptr_;

    enum Flag {
        TypeIdentifier,
        ValueBegin,
        ValueEnd,
        InvalidToken
    }

    /**
     * A flag recording which delimiter ended the token, plus the text gathered before that
     * delimiter.
     */
    class Token {
        private Flag flag_ = Flag.InvalidToken;
        private String data_;

        Token(Flag flag, String data) {
            flag_ = flag;
            data_ = data;
        }

        Flag flag() {
            return this.flag_;
        }

        String data() {
            return this.data_;
        }

        boolean empty() {
            return (null == data_) || (0 == data_.length());
        }
    }

    /**
     * Buffer for the token being collected, cleared at the start of every getToken call.
     */
    private StringBuilder token_;

    PmlLexer(InStreamInterface iptr) {
        token_ = new StringBuilder(1024);
        iptr_ = iptr;
    }

    PmlLexer(String data) {
        token_ = new StringBuilder(1024);
        iptr_ = new CharInStream(data);
    }

    /**
     * Reads the next token from the stream.
     *
     * @return the token, or null when the stream ends before a token is complete
     */
    Token getToken() {
        // Holds the current character as an int so that -1 can mark the end of the stream.
        int tcs_ = 0;

        token_.delete(0, token_.length());
        // Leading blanks are skipped so they never enter the token text; trailing ones are trimmed
        // in token().
        if ((tcs_ = __skip_blank()) == -1) {
            return null;
        }

        do {
            if (':' == tcs_) {
                return token(Flag.TypeIdentifier);
            } else if ('(' == tcs_) {
                // Peeks rather than reads, so after a plain '(' the following character is left
                // for the next call.
                int cs = __peek_char();
                if (cs == -1) {
                    return null;
                }
                if (cs == '*') {
                    // skip a (possibly nested) "(* ... *)" comment
                    __skip_char();
                    // prev_ starts at the first character inside the comment, and (prev_, cur_)
                    // pairs are scanned so "(*" deepens and "*)" closes one level; for example "(*
                    // a (* b *) c *)" reaches depth 2, then 0 at the final "*)".
                    int prev_ = __get_char();
                    if (prev_ == -1) {
                        return null;
                    }
                    int depth_ = 1;
                    int cur_ = 0;
                    while ((cur_ = __get_char()) != -1) {
                        if ((('*' == prev_) && (')' == cur_)) && (--depth_ <= 0)) {
                            break;
                        }
                        if (('(' == prev_) && ('*' == cur_)) {
                            depth_++;
                        }
                        prev_ = cur_;
                    }
                    // Blanks after a comment are skipped and the first non-blank character is
                    // pushed back so the loop condition reads it again. Text gathered before the
                    // comment is kept, and end of stream here yields null.
                    int abc_;
                    if ((abc_ = __skip_blank()) == -1) {
                        return null;
                    }
                    __putback_char(abc_);
                } else {
                    return token(Flag.ValueBegin);
                }
            } else if (')' == tcs_) {
                return token(Flag.ValueEnd);
            } else if (('\'' == tcs_) || ('\"' == tcs_)) {
                // quoted text: '^' escapes the next character, adjacent quoted parts are joined
                while (true) {
                    // Copies each character up to the matching quote, with '^' making the next
                    // character literal; for example 'a^'b' gives a'b.
                    int cs = __get_char();
                    if ((cs != -1) && (cs != tcs_)) {
                        if ('^' == cs) {
                            if ((cs = __get_char()) == -1) {
                                return null;
                            }
                        }
                        this.append(cs);
                        continue;
                    }
                    // Reached on the closing quote or at end of stream; a stream at end of file
                    // gives null.
                    if (!__stream_ok()) {
                        return null;
                    }
                    // After a closing quote, blanks are skipped, and a following quote opens
                    // another part of the same token, so "ab" 'cd' becomes abcd. The new part must
                    // close with its own opening quote. Any other character is pushed back and the
                    // outer loop continues.
                    if ((tcs_ = __skip_blank()) == -1) {
                        break;
                    }
                    if (('\'' != (tcs_)) && ('\"' != (tcs_))) {
                        __putback_char(tcs_);
                        break;
                    }
                }
            } else {
                this.append(tcs_);
            }
        } while ((tcs_ = __get_char()) != -1);

        // Input ran out before any delimiter, so the gathered text is dropped and null is
        // returned.
        return null;
    }

    void append(int ch) {
        token_.append((char)ch);
    }

    /**
     * Trims trailing blanks in place, so "name  " before ':' gives "name".
     */
    Token token(Flag flag) {
        int len = token_.length();
        while (len > 0 && CharInStream.isBlankChar(token_.charAt(len - 1))) {
            --len;
        }
        token_.delete(len, token_.length());
        return new Token(flag, token_.toString());
    }

    int __get_char() {
        return iptr_.get();
    }

    int __peek_char() {
        return iptr_.peek();
    }

    void __putback_char(int cs) {
        iptr_.putback(cs);
    }

    void __unget_char() {
        iptr_.unget();
    }

    int __skip_blank() {
        return iptr_.skip_blank();
    }

    void __skip_char() {
        iptr_.ignore();
    }

    /**
     * True while the stream has not reported end of file.
     */
    boolean __stream_ok() {
        return !iptr_.eof();
    }

    boolean eof() {
        return iptr_.eof();
    }

}
