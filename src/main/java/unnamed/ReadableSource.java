package unnamed;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Source;

import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * A {@link Source} that can also be read as a {@link ReadableByteChannel}.
 */
public interface ReadableSource extends Source, ReadableByteChannel {

  int select(Options options) ;

  long indexOf(ByteString target) ;

  InputStream inputStream();

  Buffer getBuffer();

  boolean request(long byteCount) ;

  String readString(Charset charset) ;

}
