package app.codec.bitmap;

import java.io.EOFException;

import app.codec.base.common.AppLogger;
import app.codec.base.io.stream.BitState;
import app.codec.base.io.stream.EventReader;
import app.codec.base.io.stream.EventSink;
import app.codec.base.io.stream.ShortArrayBuilder;
import app.codec.base.io.stream.ShortEncoder;
import app.codec.base.io.stream.ShortInput;

/**
 * Rewrites a short array by replaying its events through the mapper. Only the value field of each
 * event changes.
 */
public final class ShortArrayTransformer {
    public ShortArrayTransformer(final IntMapper mapper) {
        this.mapper = mapper;
    }

    public short[] transformShorts(final short[] input) throws AppLogger {
        final ShortArrayBuilder builder = new ShortArrayBuilder(input.length);
        final BitState sequencer = new BitState();
        final ShortEncoder encoder = new ShortEncoder(builder, sequencer);
        final EventReader reader = new EventReader(new ShortInput(input));
        try {
            // The input is read twice: first into the sequencer, then into the encoder.
            reader.accept(new RemappingEncoder(sequencer));
            reader.accept(new RemappingEncoder(encoder));
        } catch (final EOFException e) {
            throw new AppLogger(e);
        }
        return builder.toArray();
    }

    private final IntMapper mapper;

    private final class RemappingEncoder extends EventSink {
        RemappingEncoder(final EventSink child) {
            super(child);
        }

        // Passes the value through the mapper that matches its code; other codes keep the value.
        private int remapValue(final int value, final int code) {
            final int mapped;
            // Codes pair with slots out of order: 2 to second, 3 to primary, 4 to fifth, 5 to
            // fourth. The other ten slots are never reached from here. A removed value is passed
            // on as -1.
            switch (code) {
            case 2:
                mapped = mapper.mapSecond(value);
                break;
            case 3:
                mapped = mapper.mapPrimary(value);
                break;
            case 4:
                mapped = mapper.mapFifth(value);
                break;
            case 5:
                mapped = mapper.mapFourth(value);
                break;
            default:
                mapped = value;
                break;
            }
            return mapped;
        }

        @Override
        public void emitBrief(final int first, final int second, final int value, final int code, final int count,
                               final long buffer, final int bufferLen) {
            // Only value is remapped; code and every other argument go on unchanged. The code
            // still names the slot the value was mapped through.
            super.emitBrief(first, second, remapValue(value, code), code, count, buffer, bufferLen);
        }

        @Override
        public void emitShort(final int first, final int second, final int value, final int code,
                               final int count, final long buffer) {
            super.emitShort(first, second, remapValue(value, code), code, count, buffer);
        }

        @Override
        public void emitPlain(final int first, final int second, final int value, final int code, final int count,
                               final long buffer, final int bufferLen, final int shift) {
            super.emitPlain(first, second, remapValue(value, code), code, count, buffer, bufferLen, shift);
        }

        @Override
        public void emitExtended(final int first, final int second, final int value, final int code,
                                  final int count, final long buffer, final int bufferLen,
                                  final int shift, final int shiftLen, final int tail,
                                  final int rangeStart) {
            super.emitExtended(first, second, remapValue(value, code), code, count, buffer, bufferLen, shift, shiftLen,
                    tail, rangeStart);
        }

        @Override
        public void emitCompact(final int first, final int second, final int value, final int code, final int count,
                                 final long mask, final int maskLen,
                                 final int shiftfectHi, final int shiftfectLo) {
            super.emitCompact(first, second, remapValue(value, code), code, count, mask, maskLen, shiftfectHi, shiftfectLo);
        }

        @Override
        public void emitWide(final int primary, final int second, final int value, final int code, final int count,
                              final long bufHi, final int bufLenHi,
                              final int bitsMid, final int cMid,
                              final int shiftBitsHi) {
            super.emitWide(primary, second, remapValue(value, code), code, count, bufHi, bufLenHi, bitsMid, cMid,
                    shiftBitsHi);
        }

        @Override
        public void emitFrame(final int first, final int second, final int value, final int code, final int count,
                               final long buffer, final int bufferLen, final int shift) {
            super.emitFrame(first, second, remapValue(value, code), code, count, buffer, bufferLen, shift);
        }
    }
}
