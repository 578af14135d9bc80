/*
 * Builds a tree of Unit objects from lexer tokens using a three-state machine. A name token ending
 * in ':' is followed by a type token ending in '(', a name ending in '(' goes straight to a value,
 * and a value either closes with ')' as a string or opens nested child units. Nested values are
 * parsed by recursion on the same lexer, with the parent unit saved while each child becomes
 * currUnit_. A Step object carries the shared lexer and an end flag, which tells the caller that a
 * ')' or end of input closed the current list.
 */
package com.huawei.hwm.logger.pml;

import com.huawei.hwm.logger.base.InStreamInterface;
import com.huawei.hwm.logger.pml.ntv.Unit;
import com.huawei.hwm.logger.pml.ntv.ValueBase;
import com.huawei.hwm.logger.pml.ntv.ValueList;
import com.huawei.hwm.logger.pml.ntv.ValueString;

public class PmlParserBase {

  enum ParsingState {
    ParsingName,
    ParsingType,
    ParsingValue;

    boolean parsingName() {
      return (this == ParsingName);
    }

    boolean parsingType() {
      return (this == ParsingType);
    }

    boolean parsingValue() {
      return (this == ParsingValue);
    }
  }

  private Unit currUnit_;
  private ParsingState parsingState_;
  private PmlLexer.Token token_;

  PmlParserBase(Unit ntv, ParsingState parsingState) {
    currUnit_ = ntv;
    parsingState_ = parsingState;
  }

  /**
   * Returns null for a missing token; otherwise wraps the token text, with null or empty text
   * becoming an empty string value.
   */
  private static ValueBase parseValue(PmlLexer.Token token) throws CodecException {
    if (null == token) {
      return null;
    }
    String data = token.data();
    if ((null == data) || (0 == data.length())) {
      return new ValueString("");
    }

    return new ValueString(data);
  }

  /**
   * Parses the given text into the current unit.
   *
   * @param data text to parse
   * @return true if a unit was parsed or the input ended
   * @throws CodecException on malformed input
   */
  boolean doParser(String data) throws CodecException {
    return __doParser(new Step(false, new PmlLexer(data)));
  }

  boolean doParser(InStreamInterface iptr) throws CodecException {
    return __doParser(new Step(false, new PmlLexer(iptr)));
  }

  private boolean __doParser(Step step) throws CodecException {
    PmlLexer lexer = step.lexer();

    // Handles the name state; true means the unit ended with ')' or the input ended at a name
    // boundary.
    boolean ok = doParserHelperOne(step, lexer);
    if (ok) {
      return true;
    }

    // In the type state the next token must end with '(', and its text is the type, e.g. "t" in
    // "a:t(".
    if (parsingState_.parsingType()) {
      if (null == (token_ = lexer.getToken())) {
        throw new CodecException("get type token");
      }
      if (token_.flag() != PmlLexer.Flag.ValueBegin) {
        throw new CodecException("not found value begin tag, " + "token(" + token_.data()
          + "), name(" + currUnit_.name() + ")");
      }
      currUnit_.type(token_.data());
      parsingState_ = ParsingState.ParsingValue;
    }

    if (!parsingState_.parsingValue()) {
      throw new CodecException("passing state should be ParsingValue");
    }

    // A token ending in ')' is a plain value, e.g. "x" in "a(x)", and a null token stores a null
    // value. Any other token is the name of the first child.
    if ((null == (token_ = lexer.getToken())) || (token_.flag() == PmlLexer.Flag.ValueEnd)) {
      currUnit_.value(parseValue(token_));
      parsingState_ = ParsingState.ParsingName;
    } else {
      // Turns the current unit into a list holder and makes currUnit_ its first child.
      Unit saver = this.doParserHelperTwo();

      // Children share the lexer but get their own end flag, so this level's step is left
      // untouched.
      Step step_ = new Step(false, lexer);
      while (__doParser(step_)) {
        // A child is kept unless the ')' that closed the list had no text before it; text before
        // that ')', such as "c" in "a(b(1) c)", becomes a child with that name.
        if ((!step_.end()) || (!currUnit_.nameIsEmpty())) {
          saver.add(currUnit_);
        } else {
          currUnit_ = null;
        }
        // End means this list is closed; otherwise a fresh unit is started for the next child,
        // whose name the recursive call reads.
        if (step_.end()) {
          currUnit_ = saver;
          return true;
        } else {
          currUnit_ = new Unit();
        }
      }
      // Reached only when a recursive call returns false; the parent is restored before passing
      // false up.
      currUnit_ = saver;
      return false;
    }

    return true;
  }

  /**
   * Acts only in the name state and returns false otherwise so __doParser carries on; at end of
   * input with no token it sets the end flag instead of failing.
   */
  private boolean doParserHelperOne(Step step, PmlLexer lexer) throws CodecException {
    if (parsingState_.parsingName()) {
      if (null == (token_ = lexer.getToken())) {
        if (lexer.eof()) {
          step.end(true);
          return true;
        }
        throw new CodecException("get name token");
      }
      currUnit_.name(token_.data());
      // A name token ending with ')' closes the enclosing list rather than starting a new unit.
      step.end(token_.flag() == PmlLexer.Flag.ValueEnd);
      if (step.end()) {
        return true;
      }
      if (token_.flag() == PmlLexer.Flag.TypeIdentifier) {
        parsingState_ = ParsingState.ParsingType;
      } else if (token_.flag() == PmlLexer.Flag.ValueBegin) {
        parsingState_ = ParsingState.ParsingValue;
      } else {
        throw new CodecException("invalid token flag");
      }
    }

    return false;
  }

  /**
   * Relies on the token_ already read by __doParser, and returns the parent so the caller can
   * restore it.
   */
  private Unit doParserHelperTwo() throws CodecException {
    Unit saver = currUnit_;
    currUnit_.value(new ValueList());
    currUnit_ = new Unit();
    currUnit_.name(token_.data());
    if (token_.flag() == PmlLexer.Flag.TypeIdentifier) {
      parsingState_ = ParsingState.ParsingType;
    } else if (token_.flag() == PmlLexer.Flag.ValueBegin) {
      parsingState_ = ParsingState.ParsingValue;
    } else {
      throw new CodecException("invalid token flag");
    }

    return saver;
  }

  /**
   * Shared between __doParser and its helper: doParserHelperOne writes the end flag and the loop
   * in __doParser reads it.
   */
  class Step {

    boolean bEnd_;
    PmlLexer lexer_;

    Step(boolean end, PmlLexer lexer) {
      bEnd_ = end;
      lexer_ = lexer;
    }

    void end(boolean end) {
      bEnd_ = end;
    }

    boolean end() {
      return bEnd_;
    }

    PmlLexer lexer() {
      return lexer_;
    }
  }
}
