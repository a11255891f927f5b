// Stand-in for the speech engine's voice-activity detector type (cn.gardario.asr, not in the
// tree); only named by sdk/RecognizeListener.
package cn.gardario.asr;

public class VAD {
}
