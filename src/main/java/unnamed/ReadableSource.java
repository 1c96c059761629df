package unnamed;

import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * A {@link ByteSource} that can also be read as a {@link ReadableByteChannel}.
 */
public interface ReadableSource extends ByteSource, ReadableByteChannel {

  int selectOption(SelectOptions options) ;

  long indexOfByteString(ByteSequence target) ;

  InputStream openInputStream();

  ByteStringBuilder peekBuffer();

  boolean request(long byteCount) ;

  String readString(Charset charset) ;

}
