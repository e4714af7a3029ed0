/*
 * Rewrites a dex instruction stream held as an array of 16-bit units so that type, string, method
 * and field index operands go through an AbstractIndexMap. transformShorts decodes the array with
 * an InstructionReader and sends each instruction through a RemappingEncoder, which swaps the
 * index operand and forwards everything else to the visitor it wraps. The first pass feeds the
 * InstructionPromoter and the second feeds the InstructionWriter, which was built around that same
 * promoter and writes into the output buffer. Whatever the promoter records in the first pass is
 * therefore in place when the second pass encodes.
 */
package app.codec.bitmap;

import java.io.EOFException;

import com.tencent.tinker.android.dex.DexException;
import com.tencent.tinker.android.dx.instruction.InstructionCodec;
import com.tencent.tinker.android.dx.instruction.InstructionPromoter;
import com.tencent.tinker.android.dx.instruction.InstructionReader;
import com.tencent.tinker.android.dx.instruction.InstructionVisitor;
import com.tencent.tinker.android.dx.instruction.InstructionWriter;
import com.tencent.tinker.android.dx.instruction.ShortArrayCodeInput;
import com.tencent.tinker.android.dx.instruction.ShortArrayCodeOutput;
import com.tencent.tinker.commons.dexpatcher.util.AbstractIndexMap;

public final class ShortArrayTransformer {
    public ShortArrayTransformer(final AbstractIndexMap mapper) {
        this.mapper = mapper;
    }

    public short[] transformShorts(final short[] input) throws DexException {
        // input.length is only the size the output starts with; the finished array is read back
        // from this builder at the end.
        final ShortArrayCodeOutput builder = new ShortArrayCodeOutput(input.length);
        final InstructionPromoter sequencer = new InstructionPromoter();
        // The writer holds the promoter, which is why the promoter pass has to finish before the
        // writer pass starts.
        final InstructionWriter encoder = new InstructionWriter(builder, sequencer);
        final InstructionReader reader = new InstructionReader(new ShortArrayCodeInput(input));
        try {
            // The input is read twice: first into the sequencer, then into the encoder.
            reader.accept(new RemappingEncoder(sequencer));
            reader.accept(new RemappingEncoder(encoder));
        } catch (final EOFException e) {
            // An EOFException from reading past the end of the array is rethrown as the
            // DexException that this method declares.
            throw new DexException(e);
        }
        // The returned array holds the remapped instructions exactly as the writer produced them
        // in the second pass.
        return builder.getArray();
    }

    /**
     * Both RemappingEncoder instances read this one mapper, so the promoter pass and the writer
     * pass see the same new indices.
     */
    private final AbstractIndexMap mapper;

    /**
     * Decorator over another visitor: each override changes only the index operand and hands the
     * call on through super, so the result reaches the wrapped child.
     */
    private final class RemappingEncoder extends InstructionVisitor {
        RemappingEncoder(final InstructionVisitor child) {
            super(child);
        }

        // Passes the value through the mapper that matches its code; other codes keep the value.
        private int remapValue(final int value, final int code) {
            final int mapped;
            switch (code) {
            case InstructionCodec.INDEX_TYPE_TYPE_REF:
                mapped = mapper.adjustTypeIdIndex(value);
                break;
            case InstructionCodec.INDEX_TYPE_STRING_REF:
                mapped = mapper.adjustStringIndex(value);
                break;
            case InstructionCodec.INDEX_TYPE_METHOD_REF:
                mapped = mapper.adjustMethodIdIndex(value);
                break;
            case InstructionCodec.INDEX_TYPE_FIELD_REF:
                mapped = mapper.adjustFieldIdIndex(value);
                break;
            // Every code other than the four above ends up here, so an operand of 3 with any other
            // code stays 3.
            default:
                mapped = value;
                break;
            }
            return mapped;
        }

        @Override
        public void visitOneRegisterInsn(final int first, final int second, final int value, final int code, final int count,
                               final long buffer, final int bufferLen) {
            // Register numbers, counts and literal buffers pass through untouched, so each
            // instruction keeps its shape and only its index operand can change.
            super.visitOneRegisterInsn(first, second, remapValue(value, code), code, count, buffer, bufferLen);
        }

        @Override
        public void visitZeroRegisterInsn(final int first, final int second, final int value, final int code,
                               final int count, final long buffer) {
            super.visitZeroRegisterInsn(first, second, remapValue(value, code), code, count, buffer);
        }

        @Override
        public void visitTwoRegisterInsn(final int first, final int second, final int value, final int code, final int count,
                               final long buffer, final int bufferLen, final int shift) {
            super.visitTwoRegisterInsn(first, second, remapValue(value, code), code, count, buffer, bufferLen, shift);
        }

        @Override
        public void visitFiveRegisterInsn(final int first, final int second, final int value, final int code,
                                  final int count, final long buffer, final int bufferLen,
                                  final int shift, final int shiftLen, final int tail,
                                  final int rangeStart) {
            super.visitFiveRegisterInsn(first, second, remapValue(value, code), code, count, buffer, bufferLen, shift, shiftLen,
                    tail, rangeStart);
        }

        @Override
        public void visitThreeRegisterInsn(final int first, final int second, final int value, final int code, final int count,
                                 final long mask, final int maskLen,
                                 final int shiftfectHi, final int shiftfectLo) {
            super.visitThreeRegisterInsn(first, second, remapValue(value, code), code, count, mask, maskLen, shiftfectHi, shiftfectLo);
        }

        @Override
        public void visitFourRegisterInsn(final int primary, final int second, final int value, final int code, final int count,
                              final long bufHi, final int bufLenHi,
                              final int bitsMid, final int cMid,
                              final int shiftBitsHi) {
            super.visitFourRegisterInsn(primary, second, remapValue(value, code), code, count, bufHi, bufLenHi, bitsMid, cMid,
                    shiftBitsHi);
        }

        @Override
        public void visitRegisterRangeInsn(final int first, final int second, final int value, final int code, final int count,
                               final long buffer, final int bufferLen, final int shift) {
            // The range form follows the same rule: only value is remapped, and first, second,
            // count and the buffer go through as they came.
            super.visitRegisterRangeInsn(first, second, remapValue(value, code), code, count, buffer, bufferLen, shift);
        }
    }
}
